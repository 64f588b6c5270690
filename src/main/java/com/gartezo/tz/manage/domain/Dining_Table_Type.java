/*
 * Describes a dining table type: its id and name, a seat range from seat_from to seat_to, a count,
 * and min_id, max_id and iding values, plus the inherited store id and update time. Every field is
 * stored as given; nothing checks that seat_from is at most seat_to or that min_id is at most
 * max_id.
 */
package com.gartezo.tz.manage.domain;

import java.io.Serializable;

public class Dining_Table_Type extends BaseDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		private long id;
		private String  type_name;
		private long max_id;
		private long iding;
		private int  count;
		private long min_id;
		/**
		 * Seat bounds are ints that default to 0, so a type with neither bound set reads as the
		 * range 0 to 0.
		 */
		private int  seat_from;
		private int  seat_to;
		
		public int getSeat_from() {
			return seat_from;
		}
		public void setSeat_from(int seat_from) {
			this.seat_from = seat_from;
		}
		public int getSeat_to() {
			return seat_to;
		}
		public void setSeat_to(int seat_to) {
			this.seat_to = seat_to;
		}
		public long getMin_id() {
			return min_id;
		}
		public void setMin_id(long min_id) {
			this.min_id = min_id;
		}
		public long getIding() {
			return iding;
		}
		public void setIding(long iding) {
			this.iding = iding;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public long getMax_id() {
			return max_id;
		}
		public void setMax_id(long max_id) {
			this.max_id = max_id;
		}
		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public String getType_name() {
			return type_name;
		}
		public void setType_name(String type_name) {
			this.type_name = type_name;
		}
		

		
}
