/*
 * Groups specifications in one pass with two insertion-ordered maps: one keyed by t_pid to find a
 * group, and one keyed by the group's first item for the result.
 */
package com.pridavel.app.utils;

import com.pridavel.app.entity.Specification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 规格分组
 */
public class SpecificationDataUtil {

	/**
	 * 按 t_pid 分组，按出现的顺序：键为组里的第一项（带规格名和 is_checkbox），值为组里的各项。
	 * 没有规格（null）时为空表
	 */
	public static Map<Specification, List<Specification>> list2map(List<Specification> list) {
		Map<String, List<Specification>> groups = new LinkedHashMap<String, List<Specification>>();
		Map<Specification, List<Specification>> map = new LinkedHashMap<Specification, List<Specification>>();
		if (list == null) {
			return map;
		}
		for (Specification specification : list) {
			List<Specification> group = groups.get(specification.t_pid);
			if (group == null) {
				group = new ArrayList<Specification>();
				groups.put(specification.t_pid, group);
				// Only a group's first item becomes a key, and the result shares the list that
				// later items are added to. Example: t_pid A, B, A gives {A1: [A1, A2], B1: [B1]}.
				map.put(specification, group);
			}
			group.add(specification);
		}
		return map;
	}
}
