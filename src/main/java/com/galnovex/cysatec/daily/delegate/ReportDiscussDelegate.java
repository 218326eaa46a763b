package com.galnovex.cysatec.daily.delegate;

/**
 * Empty class with no members.
 */
public class ReportDiscussDelegate {}
