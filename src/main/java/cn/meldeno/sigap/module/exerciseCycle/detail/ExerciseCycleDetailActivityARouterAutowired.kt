/*
 * Fills ExerciseCycleDetailActivity's routed fields from its launch intent when ARouter.inject
 * runs. The wrapper is parsed from the "timeline" string extra by ARouter's SerializationService;
 * with no such service it only logs an error and leaves the field unset. `id` then takes the "id"
 * extra, keeping its current value when extras or that key are missing.
 */
package cn.meldeno.sigap.module.exerciseCycle.detail

import android.util.Log

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleWrapper

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class ExerciseCycleDetailActivityARouterAutowired : ISyringe {
	private var serializationService: SerializationService? = null

	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// The cast throws for any target that is not this activity.
		val substitute = target as ExerciseCycleDetailActivity
		if (null != serializationService) {
			substitute.exerciseCycleWrapper =
				serializationService!!.parseObject(
					substitute.intent.getStringExtra("timeline"),
                    object : TypeWrapper<ExerciseCycleWrapper>() {}.type
				)

		} else {
			Log.e(
				"ARouter::",
				"You want automatic inject the field 'exerciseCycleWrapper' in class 'ExerciseCycleDetailActivity' , then you should implement 'SerializationService' to support object auto inject!"
			)
		}
		substitute.id =  if (substitute.intent.extras == null)substitute.id else substitute.intent.extras!!.getString("id", substitute.id)
	}
}
