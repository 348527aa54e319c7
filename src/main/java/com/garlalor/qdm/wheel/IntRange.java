/*
 * A run of count consecutive integers beginning at start, with an inclusive end: start 3 and count
 * 4 end at 6 and contain 3 through 6.
 */
package com.garlalor.qdm.wheel;

public final class IntRange {
	private int start;
	private int count;
	
	
	public IntRange(){
		this(0,0);
	}
	
	public IntRange(int start, int count){
		this.start = start;
		this.count = count;
	}

	
	public final int getStart() {
		return this.start;
	}
	
	public final boolean contains(int index) {
        return index >= this.start && index <= this.getEnd();
    }
	
	public final int getEnd(){
		// A count of 0 gives an end below start, so contains is false for every index.
		return this.start + this.count - 1;
	}
	
	public final int getCount() {
		return this.count;
	}
}
