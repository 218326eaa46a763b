package com.cysatec.maplibrary.searchutils;
//SKEL
public class SearchUtils  {
}
