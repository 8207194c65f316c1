package cn.meldeno.sigap.base.rx

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: retries up to [maxRetries] times, waiting [delaySeconds] more before each try;
 * then the last error goes on.
 */
class CommonRetryDelay(
    private val maxRetries: Int = 3,
    private val delaySeconds: Long = 2
) : Function<Flowable<Throwable>, Publisher<*>> {
    private var retries = 0

    override fun apply(errors: Flowable<Throwable>): Publisher<*> =
        errors.flatMap { error ->
            if (++retries <= maxRetries) {
                Flowable.timer(delaySeconds * retries, TimeUnit.SECONDS)
            } else {
                Flowable.error<Long>(error)
            }
        }
}
