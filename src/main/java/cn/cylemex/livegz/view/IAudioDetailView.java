/*
 * Audio detail screen contract, inheriting every callback from INewsDetailView unchanged.
 */
package cn.cylemex.livegz.view;

public interface IAudioDetailView extends INewsDetailView{
}
