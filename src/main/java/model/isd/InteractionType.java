/*
 * The kinds of interaction a diagram part can be marked as.
 */
package model.isd;

public enum InteractionType {
	Diagram,CombainedFrament,MessageBlock
}
