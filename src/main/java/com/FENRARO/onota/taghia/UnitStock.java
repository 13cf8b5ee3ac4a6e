package com.FENRARO.onota.taghia;

/**
 * Holds the ad unit ids that About and Detail hand to their AdView.
 * The banner id is a placeholder, not a real unit.
 */
public class UnitStock {

    /**
     * This is created once when the class loads, so every caller of getInstance shares this
     * object.
     */
    private static final UnitStock unitStock = new UnitStock();

    public String bann = "ca-app-pub-0000000000000000/0000000000";

    public static UnitStock getInstance() {
        return unitStock;
    }
}
