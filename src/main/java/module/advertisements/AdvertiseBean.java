package module.advertisements;

import module.common.bean.ResponseData;

public class AdvertiseBean extends ResponseData {

	private static final long serialVersionUID = 1L;

	/**
	 * URL of the ad's image.
	 */
	public String image;
}
