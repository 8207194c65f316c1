package cn.meldeno.sigap.module.document

import cn.meldeno.sigap.auth.data.UserMe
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

/** [user] as the handler of a chain node, in [state] ("1" handling), for the organisation [orgName]. */
fun buildDocAssigner(user: UserMe, state: String, orgName: String): DocAssigner =
    DocAssigner(
        deptName = orgName,
        avatar = user.avatar,
        state = state,
        id = user.userId,
        businessId = user.businessId,
        businessList = user.businessList,
        name = user.name
    )
