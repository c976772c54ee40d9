/*
 * Mutable per-category accumulator holding a name plus running target and actual totals; the name
 * is fixed at construction, while both floats start at 0 and are updated through setters.
 */
package com.galtaro.reachsfa.interactor.dashboard;

public class CategoryTotal {

    private String name;
    private float target;
    private float actual;

    public CategoryTotal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public float getTarget() {
        return target;
    }
    public void setTarget(float target) {
        this.target = target;
    }

    public float getActual() {
        return actual;
    }
    public void setActual(float actual) {
        this.actual = actual;
    }
}
