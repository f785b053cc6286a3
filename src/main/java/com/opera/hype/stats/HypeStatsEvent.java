/*
 * Abstract base type for stats events that declares no members.
 */
package com.opera.hype.stats;

public abstract class HypeStatsEvent {}
