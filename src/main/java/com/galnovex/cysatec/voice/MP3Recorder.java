package com.galnovex.cysatec.voice;
//SKEL
public class MP3Recorder  {
}
