package sfa.marg.getset;

/**
 * A product row of the qty/rate POB lists; it has the same fields as POBProdWiseModel.
 */
public class POBProductWiseQtyRateModel extends POBProdWiseModel {

}
