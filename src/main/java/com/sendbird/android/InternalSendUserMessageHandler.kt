/*
 * Wraps a send or copy callback for user messages and, on completion, logs the message ids and
 * calls onSent or onCopied depending on which handler type was stored. The primary constructor is
 * private, so instances come only from the two typed constructors. A null handler receives no
 * callback.
 */
package com.sendbird.android

import com.sendbird.android.log.Logger

/**
 * The [InternalSendUserMessageHandler] is a wrapper of the [BaseChannel.SendUserMessageHandler], [BaseChannel.CopyUserMessageHandler]
 */
internal class InternalSendUserMessageHandler private constructor(
    private val externalHandler: Any?,
) : InternalHandler<UserMessage>() {
    override fun onFinished(
        message: UserMessage?,
        e: SendBirdException?,
    ) {
        Logger.d("message requestId: ${message?.requestId}, messageId: ${message?.messageId}")
        when (externalHandler) {
            is BaseChannel.SendUserMessageHandler -> externalHandler.onSent(message, e)
            is BaseChannel.CopyUserMessageHandler -> externalHandler.onCopied(message, e)
        }
    }

    constructor(userMessageHandler: BaseChannel.SendUserMessageHandler?) : this(userMessageHandler as Any?)
    constructor(userMessageHandler: BaseChannel.CopyUserMessageHandler?) : this(userMessageHandler as Any?)
}
