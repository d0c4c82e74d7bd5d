/*
 * An empty class with no fields, so it carries no data.
 */
package com.box.lib_apidata.entities.award;

public class StepRank {
}
