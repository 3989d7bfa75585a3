/*
 * Six ordered state names; their ordinals run from 0 to 5.
 */
package com.taltavik.game;

public enum StateType
{
    PRIMARY, SECONDARY, TERTIARY, QUATERNARY, QUINARY, SENARY
}
