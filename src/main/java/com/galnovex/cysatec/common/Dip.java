package com.galnovex.cysatec.common;

import android.content.res.Resources;

/**
 * Caches dip values converted to pixels for one Resources; at density 2.0, $10 is 20.0 px.
 */
public class Dip {
	public final float density;

	public final float $1;
	public final float $2;
	public final float $3;
	public final float $4;
	public final float $5;
	public final float $6;
	public final float $7;
	public final float $8;
	public final float $10;
	public final float $11;
	public final float $12;
	public final float $13;
	public final float $14;
	public final float $15;
	public final float $16;
	public final float $20;
	public final float $25;
	public final float $30;
	public final float $35;
	public final float $45;
	public final float $50;
	public final float $100;

	/** Same values as $1, $2 and $4, under the names older screens read. */
	public final float dip1;
	public final float dip2;
	public final float dip4;
	/** Pixels in one dip, the same as density. */
	public final float px;

	public Dip(Resources res) {
		// Density is read once, so a later configuration change needs a new Dip.
		this.density = res.getDisplayMetrics().density;
		this.$1 = 1.0f * density;
		this.$2 = 2.0f * density;
		this.$3 = 3.0f * density;
		this.$4 = 4.0f * density;
		this.$5 = 5.0f * density;
		this.$6 = 6.0f * density;
		this.$7 = 7.0f * density;
		this.$8 = 8.0f * density;
		this.$10 = 10.0f * density;
		this.$11 = 11.0f * density;
		this.$12 = 12.0f * density;
		this.$13 = 13.0f * density;
		this.$14 = 14.0f * density;
		this.$15 = 15.0f * density;
		this.$16 = 16.0f * density;
		this.$20 = 20.0f * density;
		this.$25 = 25.0f * density;
		this.$30 = 30.0f * density;
		this.$35 = 35.0f * density;
		this.$45 = 45.0f * density;
		this.$50 = 50.0f * density;
		this.$100 = 100.0f * density;
		this.dip1 = $1;
		this.dip2 = $2;
		this.dip4 = $4;
		this.px = density;
	}

	public float getDensity() {
		return density;
	}
}
