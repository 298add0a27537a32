/*
 * Empty class with no members; nothing in it runs or holds state.
 */
package com.talveren.greeyou;

public class DataBindingTriggerClass {
}
