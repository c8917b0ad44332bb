/*
 * Holds the partner account fields of a login reply; release nulls each of them and then calls the
 * parent's release and callGC.
 */
package module.login;

import module.common.bean.ResponseData;

public class LoginBean extends ResponseData {

	private static final long serialVersionUID = 1L;

	public String id;
	public String PartnerName;
	public String PartnerEmail;
	public String PartnerPassword;
	public String PartnerFunction;
	public String PhoneNumber;
	public String AirlinesID;

	@Override
	public void release() {

		id = null;
		PartnerName = null;
		PartnerEmail = null;
		PartnerPassword = null;
		PartnerFunction = null;
		PhoneNumber = null;
		AirlinesID = null;

		super.release();
		callGC();

	}
}
