/*
 * Wraps one caller-supplied callback object and routes file-message results and upload progress to
 * it by runtime type checks. The handler is held as Any?, so one wrapper serves both send and copy
 * callbacks. onFinished logs the ids, then calls onSent or onCopied. onProgress forwards byte
 * counts only to the two progress-capable handler types.
 */
package com.sendbird.android

import com.sendbird.android.log.Logger

/**
 * The [InternalSendFileMessageHandler] is a wrapper of the [BaseChannel.BaseSendFileMessageHandler], [BaseChannel.CopyFileMessageHandler]
 */
internal class InternalSendFileMessageHandler(
    private val externalHandler: Any?,
) : InternalHandler<FileMessage>() {
    override fun onFinished(
        message: FileMessage?,
        e: SendBirdException?,
    ) {
        Logger.d("message requestId: ${message?.requestId}, messageId: ${message?.messageId}")
        // There is no else branch, so a null handler or an object of any other type is silently
        // given nothing.
        when (externalHandler) {
            is BaseChannel.BaseSendFileMessageHandler -> externalHandler.onSent(message, e)
            is BaseChannel.CopyFileMessageHandler -> externalHandler.onCopied(message, e)
        }
    }

    /**
     * The cast to Any? selects the primary constructor instead of resolving back to this overload.
     */
    constructor(sendFileMessageHandler: BaseChannel.BaseSendFileMessageHandler?) : this(sendFileMessageHandler as Any?)
    constructor(sendFileMessageHandler: BaseChannel.CopyFileMessageHandler?) : this(sendFileMessageHandler as Any?)

    val supportProgress: Boolean
        get() = externalHandler is BaseChannel.SendFileMessageWithProgressHandler || externalHandler is BaseChannel.SendFileMessagesWithProgressHandler

    fun onProgress(
        reqId: String?,
        bytesSent: Int,
        totalBytesSent: Int,
        totalBytesToSend: Int,
    ) {
        when (externalHandler) {
            is BaseChannel.SendFileMessageWithProgressHandler -> externalHandler.onProgress(bytesSent, totalBytesSent, totalBytesToSend)
            is BaseChannel.SendFileMessagesWithProgressHandler -> externalHandler.onProgress(reqId, bytesSent, totalBytesSent, totalBytesToSend)
        }
    }
}
