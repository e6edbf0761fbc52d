/*
 * Image detail screen contract, inheriting every callback from INewsDetailView unchanged.
 */
package cn.cylemex.livegz.view;

public interface IImageDetailView extends INewsDetailView {

}
