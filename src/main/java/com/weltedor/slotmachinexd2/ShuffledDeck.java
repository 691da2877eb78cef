/*
 * Deals REEL_VALUES entries in random order without replacement. reshuffle builds a random
 * permutation of all 34 values, and nextValue takes from its end, reshuffling when it is empty.
 * Each block of 34 calls from construction returns every value exactly as often as REEL_VALUES
 * lists it.
 */
package com.weltedor.slotmachinexd2;

import java.util.ArrayList;

final class ShuffledDeck
{
	final ReelRenderer reel;
	ArrayList pool;
	ArrayList remaining;
	
        public ShuffledDeck(ReelRenderer reelRenderer) {
		this.reel = reelRenderer;
		this.pool = new ArrayList();
		this.remaining = new ArrayList();
		
		this.reshuffle();
	}

	public final int nextValue()
        {
            if (this.pool.size() <= 0)
            {
                this.reshuffle();
            }
            int index = this.pool.size() - 1;
            int value = (Integer ) this.pool.get(index);
            this.pool.remove(index);
            return value;
        }

        public final void reshuffle()
        {
            this.pool.clear();
            this.remaining.clear();

            // Fill remaining with all values
            for (int i = 0; i < 34; i++)
            {
                this.remaining.add(ReelRenderer.REEL_VALUES[i]);
            }

            // Shuffle into pool
            while (this.remaining.size() > 0)
            {
                // Taking a uniformly random remaining element each time gives every ordering the
                // same chance.
                int randIndex = GameConfig.RANDOM.nextInt(this.remaining.size());
                this.pool.add(this.remaining.get(randIndex));
                this.remaining.remove(randIndex);
            }
        }
}
