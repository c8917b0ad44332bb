/*
 * Holds the first-line, second-line and flight id strings of a status change; release() nulls them
 * before the parent's cleanup.
 */
package module.changeStatus;

import module.common.bean.ResponseData;

public class ChangeStatusBean extends ResponseData {
	private static final long serialVersionUID = 1L;
	public String first_line_status;
	public String second_line_status;
	public String flight_id;

	@Override
	public void release() {
		first_line_status = null;
		second_line_status = null;
		flight_id = null;
		super.release();
		callGC();
	}
}
