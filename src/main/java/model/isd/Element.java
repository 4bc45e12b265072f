package model.isd;

/**
 * Base of every diagram element: an id and the raw text it was parsed from.
 */
public class Element {
	/**
	 * Both fields stay null until set, because no constructor fills them.
	 */
	private String id;
	private String rawData;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRawData() {
		return rawData;
	}
	public void setRawData(String rawData) {
		this.rawData = rawData;
	}
}
