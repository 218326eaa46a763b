package com.galnovex.cysatec.common;

import android.graphics.Paint;

/**
 * Paint whose anti-aliasing cannot be switched off; every constructor and reset turn it back on.
 */
public class AntiAliasPaint extends Paint {
    /**
     * Create a new paint with the specified flags. Use setFlags() to change
     * these after the paint has been created.
     *
     * @param flags Initial flag state. See setFlags() for details.
     */
	public AntiAliasPaint(int flags) {
		super(flags);
		// Calls super directly because the overridden setAntiAlias below ignores all calls.
		super.setAntiAlias(true);
	}

    /**
     * Create a new paint with default settings.
     */
	public AntiAliasPaint() {
		super();
		super.setAntiAlias(true);
	}

    /**
     * Create a new paint, initialized with the attributes in the specified
     * paint parameter.
     *
     * @param paint Existing paint used to initialized the attributes of the
     *              new paint.
     */
	public AntiAliasPaint(Paint paint) {
		super(paint);
		super.setAntiAlias(true);
	}

    /**
     * Restores the paint to its default settings.
     */
	@Override
	public void reset() {
		super.reset();
		// reset() clears the flag, so it must be set again here; the shader is also dropped.
		super.setAntiAlias(true);
		super.setShader(null);
	}

	// Anti-aliasing always stays on; requests to change it are ignored.
	@Override
	public void setAntiAlias(boolean aa) {
	}
}
