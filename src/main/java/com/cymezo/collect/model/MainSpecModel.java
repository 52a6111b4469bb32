/*
 * Models the main screen's spec data: a list of ResultBean entries, each with three icons, an id,
 * a name and two rule lists. ResultBean and its nested SpecRule1Bean and SpecRule2Bean implement
 * Parcelable, so a spec can travel in a Bundle, as SpecDialog.newInstance does. Each writeToParcel
 * writes its fields in a fixed order, and the matching Parcel constructor reads them back in
 * exactly that order. Nested lists are written with writeTypedList and rebuilt with
 * createTypedArrayList through each class's CREATOR. The outer class extends BaseBean and is
 * Serializable.
 */
package com.cymezo.collect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymezo.collect.model.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 主界面规格信息
 */
public class MainSpecModel extends BaseBean implements Serializable {

	/**
	 * Each entry is one spec of the kind SpecDialog displays.
	 */
	private List<ResultBean> result;

	public List<ResultBean> getResult() {
		return result;
	}

	public void setResult(List<ResultBean> result) {
		this.result = result;
	}

	/**
	 * One spec; it is Parcelable so the whole bean, including both rule lists, fits in fragment
	 * arguments.
	 */
	public static class ResultBean implements Parcelable {

		private String icon1;
		private String icon2;
		private String icon3;
		private int spec_id;
		private String spec_name;
		private List<SpecRule2Bean> spec_rule_2;
		/**
		 * SpecDialog reads this list by position: 0 width_px, 1 height_px, 2 width_mm, 3
		 * height_mm, 4 file_size_min, 5 file_size_max, 6 size_options, 7 ppi, 8 photo_format, 11
		 * background_color.
		 */
		private List<SpecRule1Bean> spec_rule_1;

		/**
		 * Empty constructor for callers that fill the fields through setters.
		 */
		public ResultBean() {

		}

		/**
		 * Reads the icons, the id, the name, then spec_rule_1 before spec_rule_2, the reverse of
		 * their declaration order. A new field must be added at the same place here and in
		 * writeToParcel, or every later value is read from the wrong slot.
		 */
		protected ResultBean(Parcel in) {
			icon1 = in.readString();
			icon2 = in.readString();
			icon3 = in.readString();
			spec_id = in.readInt();
			spec_name = in.readString();
			spec_rule_1 = in.createTypedArrayList(SpecRule1Bean.CREATOR);
			spec_rule_2 = in.createTypedArrayList(SpecRule2Bean.CREATOR);
		}

		/**
		 * Bundle.getParcelable uses this to rebuild a ResultBean; newArray only allocates.
		 */
		public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
			@Override
			public ResultBean createFromParcel(Parcel in) {
				return new ResultBean(in);
			}

			@Override
			public ResultBean[] newArray(int size) {
				return new ResultBean[size];
			}
		};

		public String getIcon1() {
			return icon1;
		}

		public String getIcon2() {
			return icon2;
		}

		public String getIcon3() {
			return icon3;
		}

		public int getSpec_id() {
			return spec_id;
		}

		public String getSpec_name() {
			return spec_name;
		}

		public List<SpecRule1Bean> getSpec_rule_1() {
			return spec_rule_1;
		}

		public List<SpecRule2Bean> getSpec_rule_2() {
			return spec_rule_2;
		}

		public void setIcon1(String icon1) {
			this.icon1 = icon1;
		}

		public void setIcon2(String icon2) {
			this.icon2 = icon2;
		}

		public void setIcon3(String icon3) {
			this.icon3 = icon3;
		}

		public void setSpec_id(int spec_id) {
			this.spec_id = spec_id;
		}

		public void setSpec_name(String spec_name) {
			this.spec_name = spec_name;
		}

		public void setSpec_rule_1(List<SpecRule1Bean> spec_rule_1) {
			this.spec_rule_1 = spec_rule_1;
		}

		public void setSpec_rule_2(List<SpecRule2Bean> spec_rule_2) {
			this.spec_rule_2 = spec_rule_2;
		}

		@Override
		public String toString() {
			return "ResultBean{" +
					"icon1='" + icon1 + '\'' +
					", icon2='" + icon2 + '\'' +
					", icon3='" + icon3 + '\'' +
					", spec_id=" + spec_id +
					", spec_name='" + spec_name + '\'' +
					", spec_rule_1=" + spec_rule_1.toString() +
					", spec_rule_2=" + spec_rule_2.toString() +
					'}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(icon1);
			dest.writeString(icon2);
			dest.writeString(icon3);
			dest.writeInt(spec_id);
			dest.writeString(spec_name);
			dest.writeTypedList(spec_rule_1);
			dest.writeTypedList(spec_rule_2);
		}

		/**
		 * One entry of the first rule list, with twelve string fields for pixel and millimetre
		 * size, file size limits, size options, ppi, format, bit depth, compression and background
		 * colour. SpecDialog uses one field per list position, and it parses background_color with
		 * fastjson into SpecColor items.
		 */
		public static class SpecRule1Bean implements Parcelable {

			private String width_px;
			private String height_px;
			private String width_mm;
			private String height_mm;
			/**
			 * SpecDialog parses both limits with Integer.valueOf and divides them by 1024 for
			 * display in KB.
			 */
			private String file_size_min;
			private String file_size_max;
			private String size_options;
			private String ppi;
			private String photo_format;
			private String bit_depth;
			private String compress;
			private String background_color;

			public SpecRule1Bean() {
			}

			/**
			 * Twelve reads, in the same order as writeToParcel below.
			 */
			protected SpecRule1Bean(Parcel in) {
				width_px = in.readString();
				height_px = in.readString();
				width_mm = in.readString();
				height_mm = in.readString();
				file_size_min = in.readString();
				file_size_max = in.readString();
				size_options = in.readString();
				ppi = in.readString();
				photo_format = in.readString();
				bit_depth = in.readString();
				compress = in.readString();
				background_color = in.readString();
			}

			/**
			 * createTypedArrayList in ResultBean uses this to rebuild each list entry.
			 */
			public static final Creator<SpecRule1Bean> CREATOR = new Creator<SpecRule1Bean>() {
				@Override
				public SpecRule1Bean createFromParcel(Parcel in) {
					return new SpecRule1Bean(in);
				}

				@Override
				public SpecRule1Bean[] newArray(int size) {
					return new SpecRule1Bean[size];
				}
			};

			public String getBackground_color() {
				return background_color;
			}

			public String getBit_depth() {
				return bit_depth;
			}

			public String getCompress() {
				return compress;
			}

			public String getFile_size_max() {
				return file_size_max;
			}

			public String getFile_size_min() {
				return file_size_min;
			}

			public String getHeight_mm() {
				return height_mm;
			}

			public String getHeight_px() {
				return height_px;
			}

			public String getPhoto_format() {
				return photo_format;
			}

			public String getPpi() {
				return ppi;
			}

			public String getSize_options() {
				return size_options;
			}

			public String getWidth_mm() {
				return width_mm;
			}

			public String getWidth_px() {
				return width_px;
			}

			public void setBackground_color(String background_color) {
				this.background_color = background_color;
			}

			public void setBit_depth(String bit_depth) {
				this.bit_depth = bit_depth;
			}

			public void setCompress(String compress) {
				this.compress = compress;
			}

			public void setFile_size_max(String file_size_max) {
				this.file_size_max = file_size_max;
			}

			public void setFile_size_min(String file_size_min) {
				this.file_size_min = file_size_min;
			}

			public void setHeight_mm(String height_mm) {
				this.height_mm = height_mm;
			}

			public void setHeight_px(String height_px) {
				this.height_px = height_px;
			}

			public void setPhoto_format(String photo_format) {
				this.photo_format = photo_format;
			}

			public void setPpi(String ppi) {
				this.ppi = ppi;
			}

			public void setSize_options(String size_options) {
				this.size_options = size_options;
			}

			public void setWidth_mm(String width_mm) {
				this.width_mm = width_mm;
			}

			public void setWidth_px(String width_px) {
				this.width_px = width_px;
			}

			@Override
			public String toString() {
				return "SpecRule1Bean{" +
						"width_px='" + width_px + '\'' +
						", height_px='" + height_px + '\'' +
						", width_mm='" + width_mm + '\'' +
						", height_mm='" + height_mm + '\'' +
						", file_size_min='" + file_size_min + '\'' +
						", file_size_max='" + file_size_max + '\'' +
						", size_options='" + size_options + '\'' +
						", ppi='" + ppi + '\'' +
						", photo_format='" + photo_format + '\'' +
						", bit_depth='" + bit_depth + '\'' +
						", compress='" + compress + '\'' +
						", background_color='" + background_color + '\'' +
						'}';
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(width_px);
				dest.writeString(height_px);
				dest.writeString(width_mm);
				dest.writeString(height_mm);
				dest.writeString(file_size_min);
				dest.writeString(file_size_max);
				dest.writeString(size_options);
				dest.writeString(ppi);
				dest.writeString(photo_format);
				dest.writeString(bit_depth);
				dest.writeString(compress);
				dest.writeString(background_color);
			}
		}

		/**
		 * One name/value pair of the second rule list, with name_ch as a second name; it is
		 * parcelled as three strings in declaration order.
		 */
		public static class SpecRule2Bean implements Parcelable {

			private String name;
			private String name_ch;
			private String value;

			public SpecRule2Bean() {
			}

			/**
			 * Package-private, unlike the other Parcel constructors; CREATOR below calls it.
			 */
			SpecRule2Bean(Parcel in) {
				name = in.readString();
				name_ch = in.readString();
				value = in.readString();
			}

			public static final Creator<SpecRule2Bean> CREATOR = new Creator<SpecRule2Bean>() {
				@Override
				public SpecRule2Bean createFromParcel(Parcel in) {
					return new SpecRule2Bean(in);
				}

				@Override
				public SpecRule2Bean[] newArray(int size) {
					return new SpecRule2Bean[size];
				}
			};

			public String getName() {
				return name;
			}

			public String getName_ch() {
				return name_ch;
			}

			public String getValue() {
				return value;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setName_ch(String name_ch) {
				this.name_ch = name_ch;
			}

			public void setValue(String value) {
				this.value = value;
			}

			@Override
			public String toString() {
				return "SpecRule2Bean{" +
						"name='" + name + '\'' +
						", name_ch='" + name_ch + '\'' +
						", value='" + value + '\'' +
						'}';
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(name);
				dest.writeString(name_ch);
				dest.writeString(value);
			}
		}
	}

}
