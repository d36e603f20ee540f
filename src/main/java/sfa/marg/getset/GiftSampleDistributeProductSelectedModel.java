package sfa.marg.getset;

/**
 * A distributed product picked on a DCR: product id, name and quantity, as in GiftIssueField.
 */
public class GiftSampleDistributeProductSelectedModel extends GiftIssueField {

}
