/*
 * The answer to a subscription, carrying only its result and message.
 */
package module.SubScribe;

import module.common.bean.ResponseData;

public class SubscribeBean extends ResponseData {

	private static final long serialVersionUID = 1L;
}
