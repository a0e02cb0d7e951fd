%%START%%
Tour~videos/Tour.mp4
No separator
Walk~videos/Walk.mp4
%%END%%
