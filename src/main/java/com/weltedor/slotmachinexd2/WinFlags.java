/*
 * Eight boolean flags kept together, cleared by the constructor and by reset.
 */
package com.weltedor.slotmachinexd2;

public final class WinFlags
{
	SlotView game;
	
	public boolean flags[] = new boolean[8];

	public WinFlags() {
		this.reset();
	}

	public final void reset()
	{
		for (int i = 0; i < 8; i++) 
		{
			flags[i] = false;
		}
	}
}
