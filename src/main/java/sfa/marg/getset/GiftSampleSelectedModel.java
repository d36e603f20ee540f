package sfa.marg.getset;

/**
 * A gift or sample picked on a DCR: product id, name and quantity, as in GiftIssueField.
 */
public class GiftSampleSelectedModel extends GiftIssueField {

}
