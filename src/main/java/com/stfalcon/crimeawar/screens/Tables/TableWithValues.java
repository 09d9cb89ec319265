package com.stfalcon.crimeawar.screens.Tables;

/**
 * Tables whose shown values can change while displayed.
 */
public interface  TableWithValues extends BasicTable{

    /**
     * Update values that can be changed while table is on screen.
     */
    void updateValues();
}
