/*
 * Base for diagram elements that carry an InteractionType tag.
 */
package model.isd;

public abstract class Interaction extends Element {
	private InteractionType type;

	public InteractionType getType() {
		return type;
	}

	public void setType(InteractionType type) {
		this.type = type;
	}
}
