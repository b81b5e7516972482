/*
 * A share outcome, carrying only WeChatResult's code and reason.
 */
package com.brilavan.social.wechat;

public class WeChatShareResult extends WeChatResult {
}
