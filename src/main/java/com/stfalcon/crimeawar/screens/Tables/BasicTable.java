package com.stfalcon.crimeawar.screens.Tables;

/**
 * Contract for tables that animate their contents in and out.
 */
public interface BasicTable {
    //start all ui innings with animation
    void appear();

    //end all ui innings with animation
    void disappear();
}
