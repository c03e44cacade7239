<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Sports One HD</title></head>
<body>
<h1>Sports One HD</h1>
<p>IND vs AUS, 1st ODI - live from Wankhede Stadium, Mumbai.</p>
<video src="{{server}}live/stream.m3u8" controls autoplay></video>
</body>
</html>
