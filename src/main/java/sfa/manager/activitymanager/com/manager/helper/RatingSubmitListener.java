/*
 * Declares a no-argument callback for signalling that a rating submission has finished.
 */
package sfa.manager.activitymanager.com.manager.helper;

public interface RatingSubmitListener {
	void onRatingSubmitted();
}
