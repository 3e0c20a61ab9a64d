package com.ll.llgame.core.download.manager.sort;

import java.util.Comparator;

/**
 * Orders download tasks; the task config compares by creation time, newest first.
 */
public interface TaskComparator extends Comparator<Object> {
}
