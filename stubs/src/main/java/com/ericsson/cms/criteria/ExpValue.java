// Stand-in for a node of a search expression that holds one condition.
package com.ericsson.cms.criteria;

public class ExpValue {

    private final PredicateRightValue condition;

    public ExpValue(PredicateRightValue condition) {
        this.condition = condition;
    }

    public PredicateRightValue getCondition() {
        return condition;
    }
}
