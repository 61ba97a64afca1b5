/*
 * Wraps a single balance as a double, which is 0.0 until set.
 */
package com.weltalia.one.model.user;

public class UserBalanceInfo {
    private double userBalance;

    public double getUserBalance() {
        return this.userBalance;
    }

    public void setUserBalance(double userBalance) {
        this.userBalance = userBalance;
    }
}
