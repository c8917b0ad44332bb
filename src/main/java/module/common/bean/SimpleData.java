package module.common.bean;

/**
 * A server answer that carries nothing beyond its result and message.
 */
public class SimpleData extends ResponseData {

	private static final long serialVersionUID = 1L;
}
