package module.common.http;

/**
 * Keys of the server's answers. Every answer is {"responseData": {...}}.
 */
public interface Response {

	enum STANDARD implements Response {
		responseData
	}

	enum RESPONSE_RESULT {
		success, failed
	}
}
