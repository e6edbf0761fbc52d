package cn.cylemex.livegz.base.fragment;

/**
 * Lets an implementer handle a back press first.
 */
public interface IBackHandled {
	/**
	 * 处理返回事件
	 * 
	 * @return true 表示处理了，false表示未处理
	 */
	boolean onBackPressed();
}
