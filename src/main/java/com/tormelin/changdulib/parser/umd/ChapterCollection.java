/*
 * Holds chapters in order and adds lookup and removal by chapter name.
 */
package com.tormelin.changdulib.parser.umd;

import java.util.ArrayList;

public class ChapterCollection extends ArrayList<Chapter>
{
	@Override
	public void clear() 
	{
		int capacity = this.size();
		Chapter chapter;
		for (int i = 0; i < capacity; i++) 
		{
			chapter = this.get(i);
		}
		super.clear();
	}
	
	/**
	 * Overloads ArrayList.indexOf(Object) for String arguments and returns the first index whose
	 * name equals key, skipping null entries, or -1.
	 */
	public int indexOf(String key)
	{
		int capacity = this.size();
		Chapter unit;
		int pos = -1;
		for (int i = 0; i < capacity; i++) 
		{
			unit = this.get(i);
			if (unit != null && unit.getName().equals(key)) 
			{
				pos = i;
				break;
			}	
		}
		return pos;
	}
	
	public void remove(String key)
	{
		int pos = indexOf(key);
		// Calls remove(int), so only the first chapter with that name is removed.
		if (pos != -1)
		{
			remove(pos);
		}
	}
}
