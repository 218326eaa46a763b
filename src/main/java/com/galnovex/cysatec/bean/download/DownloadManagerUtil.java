package com.galnovex.cysatec.bean.download;
//SKEL
public class DownloadManagerUtil  {
}
