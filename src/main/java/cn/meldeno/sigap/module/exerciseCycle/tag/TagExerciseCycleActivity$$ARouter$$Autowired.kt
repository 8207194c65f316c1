/*
 * Copies the launching intent's extras into the routed fields of TagExerciseCycleActivity when
 * ARouter injects it. Each string and the status use the field's current value as the default, so
 * a missing key keeps the value declared on the activity, while a missing parcelable tag leaves
 * tag null.
 */
package cn.meldeno.sigap.module.exerciseCycle.tag

import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TagExerciseCycleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute = target
        substitute as TagExerciseCycleActivity
        substitute.tag = substitute.intent.getParcelableExtra<ExerciseCycleTag>("tag_id")
        substitute.orgAreaTagId = substitute.intent.extras?.getString("tag_org_area_tag_id", substitute.orgAreaTagId) ?: substitute.orgAreaTagId
        substitute.orgAreaTagName = substitute.intent.extras?.getString("tag_org_area_tag_name", substitute.orgAreaTagName) ?: substitute.orgAreaTagName
        substitute.orgAreaTagDescribe = substitute.intent.extras?.getString("tag_org_area_tag_describe", substitute.orgAreaTagDescribe) ?: substitute.orgAreaTagDescribe
        // The default is the field's current value, which starts as STATUS_TAG.
        substitute.tagStatus = substitute.intent.getIntExtra("tag_status", substitute.tagStatus!!)
    }
}
