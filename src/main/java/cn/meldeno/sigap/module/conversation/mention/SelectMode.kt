package cn.meldeno.sigap.module.conversation.mention

/** How members are picked: one tap picks one, or several are ticked (NONE: some are ticked). */
enum class SelectMode { SINGLE, MULTI, NONE }
