/*
 * Holds fixed string labels for the pages of the document module and for the tabs inside its
 * detail pages, grouped by business area: the home page, draft preparation, outgoing handling,
 * receipt sign-in and incoming handling. Each label is a dot-separated path that starts with 公文,
 * then names the area, then a list page or detail page, and for detail pages may add a tab such as
 * 公文详情, 办理历史, 办理流程 or a form tab. The incoming and receipt labels add 收文管理 as an extra level above
 * their area. The object has no logic or mutable state, and its values are only read.
 */
package cn.meldeno.sigap.module.document

/**
 * Every member is a const val, so its string is copied into each caller at compile time, and an
 * edited value reaches only code recompiled against it. A detail page's own label, marked 封面 in
 * the comments, stands for its cover tab. Most tab labels are their detail page's label plus one
 * more segment. The draft pending and processed tabs are different: they use 公文拟制待处理详情页 or
 * 公文拟制已处理详情页 as a single segment, so their detail page label is not a prefix of theirs. Code that
 * finds a tab's page by string prefix therefore works only for the other groups.
 */
object SaDocument {

    // 首页
    const val HOME = "公文.首页"
    //公文拟制
    //公文拟制列表页面
    const val DRAFT_LIST = "公文.公文拟制.列表页"

    //公文拟制待处理列表页面
    const val DRAFT_PENDING_LIST = "公文.公文拟制.待处理列表页"

    //公文拟制已处理列表页面
    const val DRAFT_PROCESSED_LIST = "公文.公文拟制.已处理列表页"

    //公文拟制已完结列表页面
    const val DRAFT_FINISHED_LIST = "公文.公文拟制.已完结列表页"

    //公文拟制抄送列表页面
    const val DRAFT_CC_LIST = "公文.公文拟制.抄送列表页"

    //公文拟制流程待处理页面

    //公文拟制流程处理-封面
    const val DRAFT_PENDING_DETAIL = "公文.公文拟制.待处理详情页"

    //公文拟制流程处理-发文呈批签
    const val DRAFT_PENDING_DETAIL_APPROVAL_FORM = "公文.公文拟制待处理详情页.发文呈批签"

    //公文拟制流程处理-公文详情
    const val DRAFT_PENDING_DETAIL_DOCUMENT = "公文.公文拟制待处理详情页.公文详情"

    //公文拟制流程处理-办理历史
    const val DRAFT_PENDING_DETAIL_HISTORY = "公文.公文拟制待处理详情页.办理历史"

    //公文拟制流程处理-办理流程
    const val DRAFT_PENDING_DETAIL_FLOW = "公文.公文拟制待处理详情页.办理流程"

    //公文拟制流程已处理页面

    //公文拟制流程已处理-封面
    const val DRAFT_PROCESSED_DETAIL = "公文.公文拟制.已处理详情页"

    //公文拟制流程已处理-发文呈批签
    const val DRAFT_PROCESSED_DETAIL_APPROVAL_FORM = "公文.公文拟制已处理详情页.发文呈批签"

    //公文拟制流程已处理-公文详情
    const val DRAFT_PROCESSED_DETAIL_DOCUMENT = "公文.公文拟制已处理详情页.公文详情"

    //公文拟制流程已处理-办理历史
    const val DRAFT_PROCESSED_DETAIL_HISTORY = "公文.公文拟制已处理详情页.办理历史"

    //公文拟制流程已处理-办理流程
    const val DRAFT_PROCESSED_DETAIL_FLOW = "公文.公文拟制已处理详情页.办理流程"

    //公文拟制流程已完结页面

    //公文拟制流程已完结-封面
    const val DRAFT_FINISHED_DETAIL = "公文.公文拟制.已完结详情页"

    //公文拟制流程已完结-发文呈批签
    const val DRAFT_FINISHED_DETAIL_APPROVAL_FORM = "公文.公文拟制.已完结详情页.发文呈批签"

    //公文拟制流程已完结-公文详情
    const val DRAFT_FINISHED_DETAIL_DOCUMENT = "公文.公文拟制.已完结详情页.公文详情"

    //公文拟制流程已完结-办理历史
    const val DRAFT_FINISHED_DETAIL_HISTORY = "公文.公文拟制.已完结详情页.办理历史"

    //公文拟制流程已完结-办理流程
    const val DRAFT_FINISHED_DETAIL_FLOW = "公文.公文拟制.已完结详情页.办理流程"

    //发文办理
    //发文办理列表页面
    const val OUTGOING_LIST = "公文.发文办理.列表页"

    //发文办理待成文列表页面
    const val OUTGOING_TO_FINALIZE_LIST = "公文.发文办理.待成文列表页"

    //发文办理已成文列表页面
    const val OUTGOING_FINALIZED_LIST = "公文.发文办理.已成文列表页"

    //发文办理已发送列表页面
    const val OUTGOING_SENT_LIST = "公文.发文办理.已发送列表页"

    //发文办理已废弃列表页面
    const val OUTGOING_DISCARDED_LIST = "公文.发文办理.已废弃列表页"

    //发文办理待成文详情页面

    //发文办理待成文详情-封面
    const val OUTGOING_TO_FINALIZE_DETAIL = "公文.发文办理.待成文详情页"

    //发文办理待成文详情-发文呈批签
    const val OUTGOING_TO_FINALIZE_DETAIL_APPROVAL_FORM = "公文.发文办理.待成文详情页.发文呈批签"

    //发文办理待成文详情-公文详情
    const val OUTGOING_TO_FINALIZE_DETAIL_DOCUMENT = "公文.发文办理.待成文详情页.公文详情"

    //发文办理待成文详情-办理历史
    const val OUTGOING_TO_FINALIZE_DETAIL_HISTORY = "公文.发文办理.待成文详情页.办理历史"


    //发文办理已成文详情页面

    //发文办理已成文详情页-封面
    const val OUTGOING_FINALIZED_DETAIL = "公文.发文办理.已成文详情页"

    //发文办理已发送详情页面

    //发文办理已发送详情页-封面
    const val OUTGOING_SENT_DETAIL = "公文.发文办理.已发送详情页"

    //发文办理已发送详情页-公文详情
    const val OUTGOING_SENT_DETAIL_DOCUMENT = "公文.发文办理.已发送详情页.公文详情"

    //发文办理已发送详情页-分发对象
    const val OUTGOING_SENT_DETAIL_RECIPIENTS = "公文.发文办理.已发送详情页.分发对象"


    // 公文收文流程
    //收文办理列表页
    const val INCOMING_LIST = "公文.收文管理.收文办理.列表页"

    //收文办理待处理列表页
    const val INCOMING_PENDING_LIST = "公文.收文管理.收文办理.待处理列表页"

    //收文办理已处理列表页
    const val INCOMING_PROCESSED_LIST = "公文.收文管理.收文办理.已处理列表页"

    //收文办理已完结列表页
    const val INCOMING_FINISHED_LIST = "公文.收文管理.收文办理.已完结列表页"

    //收文办理待实施列表页
    const val INCOMING_TO_IMPLEMENT_LIST = "公文.收文管理.收文办理.待实施列表页"

    //公文签收列表页
    const val RECEIPT_LIST = "公文.收文管理.签收登记.列表页"

    //待签收列表页
    const val RECEIPT_PENDING_LIST = "公文.收文管理.签收登记.待签收列表页"

    //已签收列表页
    const val RECEIPT_SIGNED_LIST = "公文.收文管理.签收登记.已签收列表页"


    //待签收详情页
    const val RECEIPT_PENDING_DETAIL = "公文.收文管理.签收登记.待签收详情页"

    //已签收详情页
    const val RECEIPT_SIGNED_DETAIL = "公文.收文管理.签收登记.已签收详情页"

    //已签收详情页：公文详情
    const val RECEIPT_SIGNED_DETAIL_DOCUMENT = "公文.收文管理.签收登记.已签收详情页.公文详情"

    //已签收详情页：办理历史
    const val RECEIPT_SIGNED_DETAIL_HISTORY = "公文.收文管理.签收登记.已签收详情页.办理历史"


    //收文办理待处理详情页
    const val INCOMING_PENDING_DETAIL = "公文.收文管理.收文办理.待处理详情页"

    //收文办理待处理详情页：公文详情
    const val INCOMING_PENDING_DETAIL_DOCUMENT = "公文.收文管理.收文办理.待处理详情页.公文详情"

    //收文办理待处理详情页：办理历史
    const val INCOMING_PENDING_DETAIL_HISTORY = "公文.收文管理.收文办理.待处理详情页.办理历史"

    //收文办理待处理详情页：收文处理签
    const val INCOMING_PENDING_DETAIL_HANDLING_FORM = "公文.收文管理.收文办理.待处理详情页.收文处理签"

    //收文办理待处理详情页：办理流程
    const val INCOMING_PENDING_DETAIL_FLOW = "公文.收文管理.收文办理.待处理详情页.办理流程"

    //收文办理已处理详情页
    const val INCOMING_PROCESSED_DETAIL = "公文.收文管理.收文办理.已处理详情页"

    //收文办理已处理详情页：公文详情
    const val INCOMING_PROCESSED_DETAIL_DOCUMENT = "公文.收文管理.收文办理.已处理详情页.公文详情"

    //收文办理已处理详情页：办理历史
    const val INCOMING_PROCESSED_DETAIL_HISTORY = "公文.收文管理.收文办理.已处理详情页.办理历史"

    //收文办理已处理详情页：收文处理签
    const val INCOMING_PROCESSED_DETAIL_HANDLING_FORM = "公文.收文管理.收文办理.已处理详情页.收文处理签"

    //收文办理已处理详情页：办理流程
    const val INCOMING_PROCESSED_DETAIL_FLOW = "公文.收文管理.收文办理.已处理详情页.办理流程"

    //收文办理已完结详情页
    const val INCOMING_FINISHED_DETAIL = "公文.收文管理.收文办理.已完结详情页"

    //收文办理已完结详情页：公文详情
    const val INCOMING_FINISHED_DETAIL_DOCUMENT = "公文.收文管理.收文办理.已完结详情页.公文详情"

    //收文办理已完结详情页：办理历史
    const val INCOMING_FINISHED_DETAIL_HISTORY = "公文.收文管理.收文办理.已完结详情页.办理历史"

    //收文办理已完结详情页：收文处理签
    const val INCOMING_FINISHED_DETAIL_HANDLING_FORM = "公文.收文管理.收文办理.已完结详情页.收文处理签"

    //收文办理已完结详情页：办理流程
    const val INCOMING_FINISHED_DETAIL_FLOW = "公文.收文管理.收文办理.已完结详情页.办理流程"

    //收文办理待实施详情页
    const val INCOMING_TO_IMPLEMENT_DETAIL = "公文.收文管理.收文办理.待实施详情页"

    //收文办理待实施详情页：公文详情
    const val INCOMING_TO_IMPLEMENT_DETAIL_DOCUMENT = "公文.收文管理.收文办理.待实施详情页.公文详情"

    //收文办理待实施详情页：办理流程
    const val INCOMING_TO_IMPLEMENT_DETAIL_FLOW = "公文.收文管理.收文办理.待实施详情页.办理流程"

    //收文办理待实施详情页：收文处理签
    const val INCOMING_TO_IMPLEMENT_DETAIL_HANDLING_FORM = "公文.收文管理.收文办理.待实施详情页.收文处理签"

    //收文办理待实施详情页：办理历史
    const val INCOMING_TO_IMPLEMENT_DETAIL_HISTORY = "公文.收文管理.收文办理.待实施详情页.办理历史"
}
