/*
 * Row for one user id and product, pairing target figures with achieved ones, stored as eight
 * Strings behind plain getters and setters. No field is derived from another: achievement_percent
 * is set on its own and never computed from target and achievement, so it can disagree with them
 * if set that way.
 */
package sfa.marg.getset;

public class TargetAchievementDetail {

    private String userId;
    private String name;
    private String product;
    private String target;
    private String amount;
    /**
     * achievement and achievement_amount sit beside target and amount as text. Parse them before
     * doing sums, and expect null for any field never set.
     */
    private String achievement;
    private String achievement_amount;
    private String achievement_percent;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getAchievement_amount() {
        return achievement_amount;
    }

    public void setAchievement_amount(String achievement_amount) {
        this.achievement_amount = achievement_amount;
    }

    public String getAchievement_percent() {
        return achievement_percent;
    }

    public void setAchievement_percent(String achievement_percent) {
        this.achievement_percent = achievement_percent;
    }
}
