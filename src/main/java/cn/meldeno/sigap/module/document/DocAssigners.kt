package cn.meldeno.sigap.module.document

import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.document.data.DocAssigner

/** The person of an approval chain node as the contact picker holds people. */
fun DocAssigner.toDepAndUserParent(): UserInformation =
    UserInformation(
        userId = getId(),
        name = name,
        avatar = avatar,
        businessId = businessId,
        jobNumber = jobNumber,
        identity = identity,
        businesses = businessList
    )
