/*
 * A combined fragment kind that adds nothing to its base class.
 */
package model.isd;

public class AltCombinedFragment extends CombinedFragment{
}
