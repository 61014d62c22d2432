/*
 * Fixed-size bit set packed into 32-bit int words, with bit i stored in words[i / 32] at position
 * i & 31. Searches, range tests and in-place reversal all work a word at a time. The size field
 * bounds their results, so any bits at or past size in the last word are padding. Both fields are
 * public and mutable, and getWords returns the live array.
 */
package bitset;

import java.util.Arrays;

public final class BitArray implements Cloneable
{
	public int size;
	public int[] words;
	
	public BitArray(int size)
	{
		super();
		this.size = size;
		this.words = allocWords(size);
	}
	
	public BitArray(int[] words, int size)
	{
		super();
		// Adopts the caller's array as is, so both share it; the accessors index words directly,
		// so the array must cover size bits.
		this.words = words;
		this.size = size;
	}


	public static int[] allocWords(int size)
	{
		// Rounds up to whole words: 32 bits need 1 word, 33 need 2, and 0 needs none.
		int wordCount = (size + 31) / 32;
		return new int[wordCount];
	}


	public final BitArray clone()
	{
		// Copies the word array so the clone's bits change independently of this one.
		return new BitArray((int[])this.words.clone(), this.size);
	}
	
	
	public final int nextSetBit(int from)
	{
		if(from >= this.size)
		{
			return this.size;
		}
		else
		{
			int wordIndex = from / 32;
			int currentWord = this.words[wordIndex];
			// Masks off bits below from in the first word; e.g. from = 37 reads word 1 with bits 0
			// to 4 cleared, so the search starts at bit 5 of that word.
			currentWord &= ~((1 << (from & 31)) - 1);
			
			int wordCount;
			// Moves to the next word while the current one has no set bits; running past the last
			// word means nothing is set, and size is returned.
			for(wordCount = this.words.length; currentWord == 0; currentWord = this.words[wordIndex])
			{
				if(++wordIndex == wordCount)
				{
					return this.size;
				}
			}
			
			int result = (wordIndex << 5) + Integer.numberOfTrailingZeros(currentWord);
			// A hit past size, in padding written by setWord, is clamped to size, the same
			// not-found value returned above.
			return result > this.size ? this.size : result;
		}
	}


	public final void set(int index)
	{
		this.words[index / 32] |= 1 << (index & 31);
	}


	public final int nextClearBit(int from)
	{
		if(from >= this.size)
		{
			return this.size;
		}
		else
		{
			int wordIndex = from / 32;
			// Inverting the word turns the search for a clear bit into the trailing-zero search
			// used by nextSetBit.
			int currentWord = ~this.words[wordIndex];
			currentWord &= ~((1 << (from & 31)) - 1);
			
			int wordCount;
			for(wordCount = this.words.length; currentWord == 0; currentWord = ~this.words[wordIndex])
			{
				if(++wordIndex == wordCount)
				{
					return this.size;
				}
			}
			
			int result = (wordIndex << 5) + Integer.numberOfTrailingZeros(currentWord);
			// Clear padding bits in the last word would report indexes past size, so the result is
			// clamped.
			return result > this.size ? this.size : result;
		}
	}


	/**
	 * Mirrors the bits so that bit i moves to size - 1 - i, and replaces words with a new array of
	 * the same length.
	 */
	public final void reverse()
	{
		int[] reversed = new int[this.words.length];
		int lastWord = (this.size - 1) / 32;
		int wordCount = lastWord + 1;
		
		// Reverse the bit order inside each word and store the words in reverse order
		for(int i = 0; i < wordCount; ++i)
		{
			// The five swap steps exchange adjacent bits, then pairs, nibbles, bytes and halves,
			// which reverses all 32 bits; the masks keep each step within the low 32 bits.
			long bits = (long)this.words[i];
			bits = (bits >> 1 & 1431655765L) | (bits & 1431655765L) << 1;
			bits = (bits >> 2 & 858993459L) | (bits & 858993459L) << 2;
			bits = (bits >> 4 & 252645135L) | (bits & 252645135L) << 4;
			bits = (bits >> 8 & 16711935L) | (bits & 16711935L) << 8;
			bits = (bits >> 16 & 65535L) | (bits & 65535L) << 16;
			reversed[lastWord - i] = (int)bits;
		}
		
		int totalBits = wordCount << 5;
		if(this.size != totalBits)
		{
			// Shift out the unused padding bits that are now at the low end
			int padding = totalBits - this.size;
			// With size 40 there are 2 words and 24 padding bits, and after reversal the real bits
			// sit at 24..63; each word shifts right by 24 and takes the low bits of the next word
			// on top, so bit 39 lands at 0.
			int carry = reversed[0] >>> padding;
			
			for(int i = 1; i < wordCount; ++i)
			{
				int next = reversed[i];
				reversed[i - 1] = carry | next << 32 - padding;
				carry = next >>> padding;
			}
			
			reversed[lastWord] = carry;
		}
		
		this.words = reversed;
	}


	public boolean equals(Object o)
	{
		if(!(o instanceof BitArray))
		{
			return false;
		}
		else
		{
			BitArray other = (BitArray)o;
			// Compares whole word arrays, so padding bits and array length count, consistent with
			// hashCode.
			return this.size == other.size && Arrays.equals(this.words, other.words);
		}
	}


	public int hashCode()
	{
		return 31 * this.size + Arrays.hashCode(this.words);
	}


	public final void clearAll()
	{
		int length = this.words.length;
		
		for(int i = 0; i < length; ++i)
		{
			this.words[i] = 0;
		}
	}


	public final int[] getWords()
	{
		return this.words;
	}


	/**
	 * Tests whether every bit in [start, end) equals value; an empty range matches, and a
	 * reversed, negative or oversized range throws IllegalArgumentException.
	 */
	public final boolean rangeMatches(int start, int end, boolean value)
	{
		if(end >= start && start >= 0 && end <= this.size)
		{
			if(end == start)
			{
				return true;
			}
			else
			{
				int last = end - 1;
				int firstWord = start / 32;
				int lastWord = last / 32;
				
				for(int i = firstWord; i <= lastWord; ++i)
				{
					int firstBit = i > firstWord ? 0 : start & 31;
					int lastBit = i >= lastWord ? last & 31 : 31;
					// e.g. start 3, end 10 gives (2 << 9) - (1 << 3) = 1016, which is bits 3 to 9;
					// for lastBit 31, 2 << 31 overflows to 0 and the difference still covers
					// firstBit through 31.
					int mask = (2 << lastBit) - (1 << firstBit);
					int bits = this.words[i] & mask;
					if(!value)
					{
						// When checking for clear bits, the masked bits must be all zero rather
						// than all one.
						mask = 0;
					}
					
					if(bits != mask)
					{
						return false;
					}
				}
				
				return true;
			}
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}


	public final boolean get(int index)
	{
		return (this.words[index / 32] & 1 << (index & 31)) != 0;
	}


	public final int size()
	{
		return this.size;
	}


	public final void setWord(int index, int word)
	{
		// index is a bit index, and the whole word holding it is overwritten; e.g. index 40
		// replaces words[1].
		this.words[index / 32] = word;
	}


	public final String toString()
	{
		// Capacity fits one mark per bit plus a space before each group of eight; size 10 prints a
		// space, eight marks, a space and two marks.
		StringBuilder builder = new StringBuilder(this.size + this.size / 8 + 1);
		
		for(int i = 0; i < this.size; ++i)
		{
			if((i & 7) == 0)
			{
				builder.append(' ');
			}
			
			builder.append(this.get(i) ? 'X' : '.');
		}
		
		return builder.toString();
	}
}
